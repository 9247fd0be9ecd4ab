/*
 * Abstract data-binding base for one settings layout. It holds final references to three radio
 * buttons, two image buttons, a check box, three switches, a seek bar and a title text, plus a
 * mutable view model. Computing values and writing them to the widgets is left to a subclass.
 */
package app.binding;

import viewmodel.RippleViewModel;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

public abstract class SettingsRowBinding extends ViewDataBinding
{

    public static final int NO_FLAGS;
    public final SwitchCompat switchThree;
    public final RadioButton radioFirst;
    public final ImageButton imageButtonRight;
    public final SwitchCompat switchTwo;
    public final ImageButton imageButtonLeft;
    public final RadioButton radioThird;
    public final SeekBar seekBar;
    public final TextView titleText;
    /**
     * Not final and not observed itself: executeBindings reads it at the start of each pass, so a
     * newly assigned model appears only after a rebind is requested.
     */
    public RippleViewModel viewModel;
    public final SwitchCompat switchOne;
    public final RadioButton radioSecond;
    public final AppCompatCheckBox checkBox;

    static
    {
        NO_FLAGS = 0;
    }

    public SettingsRowBinding(
            View v,
            RadioButton radioFirst,
            RadioButton radioSecond,
            RadioButton radioThird,
            ImageButton imageButtonLeft,
            ImageButton imageButtonRight,
            AppCompatCheckBox checkBox,
            SwitchCompat switchOne,
            SwitchCompat switchTwo,
            SwitchCompat switchThree,
            SeekBar seekBar,
            TextView titleText
    )
    {
        // The null is the binding component, and 9 is the count of observed slots, matching the
        // registration slots 0 to 8 that the subclass uses.
        super(null, v, 9);
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.imageButtonLeft = imageButtonLeft;
        this.imageButtonRight = imageButtonRight;
        this.checkBox = checkBox;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.seekBar = seekBar;
        this.titleText = titleText;
    }
}
