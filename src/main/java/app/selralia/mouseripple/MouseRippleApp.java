/*
 * Final subclass of BaseApp that declares no members, so all its behaviour comes from BaseApp.
 */
package app.selralia.mouseripple;

import base.BaseApp;

public final class MouseRippleApp extends BaseApp {}
