package viewmodel

/**
 * The ripple layout's display animation: HIDE fades it out, GHOSTING slides it off the top and
 * fades it back in, SHRINKING shrinks it away.
 */
enum class DisplayState {
    HIDE,
    GHOSTING,
    SHRINKING
}
