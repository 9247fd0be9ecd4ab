/*
 * Shows the settings layout bound to this activity's own RippleViewModel, with the binding
 * observing the model as long as this activity lives; the seek bar is the one control wired here
 * by hand.
 */
package app.selralia.mouseripple.settings

import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsToggleBinding
import app.selralia.mouseripple.R
import viewmodel.RippleViewModel

/**
 * The settings screen: the settings layout bound to the model through SettingsToggleBinding.
 */
class SettingsActivity : AppCompatActivity() {

    lateinit var binding: SettingsToggleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsToggleBinding(layoutInflater.inflate(R.layout.settings, null))
        val model = ViewModelProvider(this)[RippleViewModel::class.java]
        binding.viewModel = model
        binding.lifecycleOwner = this
        setContentView(binding.root)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress set in code arrives with fromUser false and is not written back; user
                // moves go to onDelayChange, which stores the delay in the shared preferences,
                // where other screens' models read it through their preference listeners.
                if (fromUser) model.onDelayChange(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
