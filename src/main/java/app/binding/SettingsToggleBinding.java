/*
 * Binds a settings screen to a RippleViewModel: nine LiveData registrations over seven model
 * values drive a title, a check box, three switches, three radio buttons and a seek bar, and seven
 * click callbacks are attached on the first pass. Changes travel as bits in mDirtyFlags. An
 * observed LiveData reports through onFieldChange to the matching onChangeField method, which sets
 * one bit. The next executeBindings pass takes and clears the flags, recomputes only the values
 * whose masks match, and writes them. The constructor sets the listener bit and requests the first
 * pass, while invalidateAll forces every value to refresh. All flag access happens under the
 * binding's own lock.
 */
package app.binding;

import viewmodel.DisplayState;
import viewmodel.RippleViewModel;

import app.selralia.mouseripple.R;

import app.preferences.SettingsClickListener;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

public final class SettingsToggleBinding extends SettingsRowBinding
{

    /**
     * Maps views that have ids but no bound values to slots 10 to 14 of the binding array. Slots
     * 14 and 13 become the left and right image buttons, while slots 10 to 12 are looked up but
     * not kept.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.caption_three, 10);
        sViewsWithIds.put(R.id.radioGroup, 11);
        sViewsWithIds.put(R.id.caption_two, 12);
        sViewsWithIds.put(R.id.icon_selection_two, 13);
        sViewsWithIds.put(R.id.icon_selection_one, 14);
    }

    /**
     * Bits 0x1 to 0x100 mark LiveData slots 0 to 8, 0x200 marks a full refresh and 0x400 marks the
     * listener pass; every value mask also includes 0x200 and 0x400. The field starts at -1, with
     * all bits set, until the constructor replaces it.
     */
    public long mDirtyFlags = -1L;
    public final SettingsClickListener mCallback6;
    public final SettingsClickListener mCallback2;
    public final SettingsClickListener mCallback5;
    public final SettingsClickListener mCallback1;
    public final SettingsClickListener mCallback4;
    public final SettingsClickListener mCallback7;
    public final SettingsClickListener mCallback3;

    public SettingsToggleBinding(View view)
    {
        // mapBindings walks the layout into a 15-element array: slot 0 is the root ScrollView,
        // slots 1 to 9 are the tagged widgets and slots 10 to 14 are the id-mapped views.
        this(view, ViewDataBinding.mapBindings(null, view, 15, null, sViewsWithIds));
    }

    private SettingsToggleBinding(View view, Object[] bindings)
    {
        // Order matters here. Slot 3 is radioFirst, 2 is radioSecond and 1 is radioThird; 9 is the
        // check box; 7, 4 and 8 are switchOne, switchTwo and switchThree; 5 is the seek bar and 6
        // is the title.
        super(view, (RadioButton) bindings[3], (RadioButton) bindings[2], (RadioButton) bindings[1],
                (ImageButton) bindings[14], (ImageButton) bindings[13], (AppCompatCheckBox) bindings[9],
                (SwitchCompat) bindings[7], (SwitchCompat) bindings[4], (SwitchCompat) bindings[8],
                (SeekBar) bindings[5], (TextView) bindings[6]);
        // Clears the layout tags that mapBindings used to find these views; the image buttons come
        // through sViewsWithIds, so they are left alone.
        radioFirst.setTag(null);
        radioSecond.setTag(null);
        radioThird.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        checkBox.setTag(null);
        switchOne.setTag(null);
        switchTwo.setTag(null);
        switchThree.setTag(null);
        seekBar.setTag(null);
        titleText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be fetched back
        // from the view.
        view.setTag(R.id.dataBinding, this);
        // Each callback gets this binding and a distinct id from 1 to 7. executeBindings attaches
        // 1 to radioThird, 2 to radioSecond, 3 to radioFirst, 4 to switchTwo, 5 to switchOne, 6 to
        // switchThree and 7 to the check box.
        mCallback6 = new SettingsClickListener(this, 6);
        mCallback2 = new SettingsClickListener(this, 2);
        mCallback5 = new SettingsClickListener(this, 5);
        mCallback1 = new SettingsClickListener(this, 1);
        mCallback4 = new SettingsClickListener(this, 4);
        mCallback7 = new SettingsClickListener(this, 7);
        mCallback3 = new SettingsClickListener(this, 3);
        // Because every value mask includes 0x400, the first pass also reads and writes every
        // value, not only the listeners.
        synchronized (this)
        {
            // 0x400 makes the next pass attach the click listeners
            mDirtyFlags = 0x400L;
        }
        // Schedules the first executeBindings pass instead of running it inside the constructor.
        requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        // Runs in two phases: it first computes each value whose mask matches the snapshot and
        // registers that value's LiveData slot, then it writes the widgets, each guarded by the
        // same mask.
        long l;
        // Takes and clears the flags under the lock, so a change that lands during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized (this)
        {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null model leaves every LiveData null, so values fall back to null, false or 0. The
        // exceptions are the check box, which comes out checked, and the radio buttons, which come
        // out enabled, because both are negations.
        RippleViewModel viewmodel = viewModel;
        String title;
        boolean checkBoxChecked;
        boolean radioThirdChecked;
        int progress;
        boolean switchOneChecked;
        boolean switchThreeChecked;
        boolean radioSecondChecked;
        boolean switchTwoChecked;
        boolean radiosEnabled;
        boolean radioFirstChecked;
        // 0x7ff covers all eleven bits; with none set, every value keeps its default and no widget
        // is touched below.
        if ((l & 0x7ffL) != 0L)
        {
            // Example: onChangeField0 alone leaves 0x1, which matches only 0x601, so the title is
            // read and written and every other widget is skipped.
            if ((l & 0x601L) != 0L)
            {
                LiveData titleData;
                if (viewmodel != null)
                {
                    titleData = viewmodel.title;
                } else
                {
                    titleData = null;
                }
                // Registers this binding against the current title LiveData in slot 0, or drops
                // the registration when it is null, so later changes reach onChangeField0.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null)
                {
                    title = (String) titleData.getValue();
                } else
                {
                    title = null;
                }
            } else
            {
                title = null;
            }
            if ((l & 0x602L) != 0L)
            {
                LiveData checkBoxData;
                if (viewmodel != null)
                {
                    checkBoxData = viewmodel.fullBlackMode;
                } else
                {
                    checkBoxData = null;
                }
                updateLiveDataRegistration(1, checkBoxData);
                // The check box shows the inverse of fullBlackMode.
                checkBoxChecked = !ViewDataBinding.safeUnbox(checkBoxData != null ? (Boolean) checkBoxData.getValue() : null);
            } else
            {
                checkBoxChecked = false;
            }
            if ((l & 0x604L) != 0L)
            {
                LiveData radioThirdData;
                if (viewmodel != null)
                {
                    radioThirdData = viewmodel.displayState;
                } else
                {
                    radioThirdData = null;
                }
                // displayState is registered separately in slots 2, 6 and 8, one per radio button,
                // so each button has its own dirty bit.
                updateLiveDataRegistration(2, radioThirdData);
                // This is an enum identity check; a null value leaves the button unchecked.
                radioThirdChecked = radioThirdData != null && radioThirdData.getValue() == DisplayState.HIDE;
            } else
            {
                radioThirdChecked = false;
            }
            if ((l & 0x608L) != 0L)
            {
                LiveData progressData;
                if (viewmodel != null)
                {
                    progressData = viewmodel.rippleDelay;
                } else
                {
                    progressData = null;
                }
                updateLiveDataRegistration(3, progressData);
                Integer value;
                if (progressData != null)
                {
                    value = (Integer) progressData.getValue();
                } else
                {
                    value = null;
                }
                if (value != null)
                {
                    progress = value;
                } else
                {
                    progress = 0;
                }
            } else
            {
                progress = 0;
            }
            if ((l & 0x610L) != 0L)
            {
                LiveData switchOneData;
                if (viewmodel != null)
                {
                    switchOneData = viewmodel.randomDelay;
                } else
                {
                    switchOneData = null;
                }
                updateLiveDataRegistration(4, switchOneData);
                switchOneChecked = ViewDataBinding.safeUnbox(switchOneData != null ? (Boolean) switchOneData.getValue() : null);
            } else
            {
                switchOneChecked = false;
            }
            if ((l & 0x620L) != 0L)
            {
                LiveData switchThreeData;
                if (viewmodel != null)
                {
                    switchThreeData = viewmodel.restoreBrightness;
                } else
                {
                    switchThreeData = null;
                }
                updateLiveDataRegistration(5, switchThreeData);
                switchThreeChecked = ViewDataBinding.safeUnbox(switchThreeData != null ? (Boolean) switchThreeData.getValue() : null);
            } else
            {
                switchThreeChecked = false;
            }
            if ((l & 0x640L) != 0L)
            {
                LiveData radioSecondData;
                if (viewmodel != null)
                {
                    radioSecondData = viewmodel.displayState;
                } else
                {
                    radioSecondData = null;
                }
                updateLiveDataRegistration(6, radioSecondData);
                radioSecondChecked = radioSecondData != null && radioSecondData.getValue() == DisplayState.GHOSTING;
            } else
            {
                radioSecondChecked = false;
            }
            if ((l & 0x680L) != 0L)
            {
                LiveData switchTwoData;
                if (viewmodel != null)
                {
                    switchTwoData = viewmodel.randomizeRipple;
                } else
                {
                    switchTwoData = null;
                }
                updateLiveDataRegistration(7, switchTwoData);
                switchTwoChecked = ViewDataBinding.safeUnbox(switchTwoData != null ? (Boolean) switchTwoData.getValue() : null);
                // The radio buttons are enabled only while randomizeRipple is false; a true value
                // disables all three and checks switchTwo.
                radiosEnabled = !switchTwoChecked;
            } else
            {
                switchTwoChecked = false;
                radiosEnabled = false;
            }
            if ((l & 0x700L) != 0L)
            {
                LiveData radioFirstData;
                if (viewmodel != null)
                {
                    radioFirstData = viewmodel.displayState;
                } else
                {
                    radioFirstData = null;
                }
                updateLiveDataRegistration(8, radioFirstData);
                radioFirstChecked = radioFirstData != null && radioFirstData.getValue() == DisplayState.SHRINKING;
            } else
            {
                radioFirstChecked = false;
            }
        } else
        {
            radioFirstChecked = false;
            title = null;
            checkBoxChecked = false;
            radioThirdChecked = false;
            progress = 0;
            switchOneChecked = false;
            switchThreeChecked = false;
            radioSecondChecked = false;
            switchTwoChecked = false;
            radiosEnabled = false;
        }
        if ((l & 0x700L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(radioFirst, radioFirstChecked);
        }
        if ((l & 0x680L) != 0L)
        {
            // randomizeRipple drives both switchTwo and the enabled state of all three radio
            // buttons, so they share bit 0x80.
            radioFirst.setEnabled(radiosEnabled);
            radioSecond.setEnabled(radiosEnabled);
            radioThird.setEnabled(radiosEnabled);
            CompoundButtonBindingAdapter.setChecked(switchTwo, switchTwoChecked);
        }
        // Listeners are attached only on the 0x400 pass; invalidateAll sets 0x200 alone, so it
        // refreshes values without reattaching them.
        if ((l & 0x400L) != 0L)
        {
            radioFirst.setOnClickListener(mCallback3);
            radioSecond.setOnClickListener(mCallback2);
            radioThird.setOnClickListener(mCallback1);
            checkBox.setOnClickListener(mCallback7);
            switchOne.setOnClickListener(mCallback5);
            switchTwo.setOnClickListener(mCallback4);
            switchThree.setOnClickListener(mCallback6);
        }
        if ((l & 0x640L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(radioSecond, radioSecondChecked);
        }
        if ((l & 0x604L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(radioThird, radioThirdChecked);
        }
        if ((l & 0x602L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(checkBox, checkBoxChecked);
        }
        if ((l & 0x610L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(switchOne, switchOneChecked);
        }
        if ((l & 0x620L) != 0L)
        {
            CompoundButtonBindingAdapter.setChecked(switchThree, switchThreeChecked);
        }
        if ((l & 0x608L) != 0L)
        {
            // Skips setProgress when the bar already shows the value, so an unchanged delay causes
            // no progress update.
            if (progress != seekBar.getProgress())
            {
                seekBar.setProgress(progress);
            }
        }
        if ((l & 0x601L) != 0L)
        {
            // The checks below return from executeBindings instead of just leaving the block. That
            // works only because the title is written last; any write added after this block would
            // be skipped whenever the title is unchanged.
            CharSequence text = titleText.getText();
            // only replace the text when its characters actually differ
            if (title != text && (title != null || text.length() != 0))
            {
                // A Spanned title is compared with equals. Otherwise, a null title over non-empty
                // text fails the null-pairing test and falls through to setText, which clears the
                // view.
                if ((Object) title instanceof Spanned)
                {
                    if (title.equals(text))
                    {
                        return;
                    }
                } else if ((title == null) == (text == null))
                {
                    if (title == null)
                    {
                        return;
                    }
                    // Example: "Ripple" over "Ripple" has length 6 on both sides, so the loop
                    // reaches index 6 and returns without writing; "Ripple" over "Ripples" differs
                    // in length and goes straight to setText.
                    int length = title.length();
                    if (length == text.length())
                    {
                        int index = 0;
                        while (true)
                        {
                            if (index >= length)
                            {
                                return;
                            }
                            if (title.charAt(index) != text.charAt(index))
                            {
                                break;
                            }
                            index++;
                        }
                    }
                }
                titleText.setText(title);
            }
        }
    }

    /**
     * Slot 5, restoreBrightness, sets 0x20 for switchThree. Field id 0 is the all-properties id
     * that a LiveData change reports; any other id returns false, so no rebind is requested.
     */
    public final boolean onChangeField5(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, fullBlackMode, sets 0x2 for the check box.
     */
    public final boolean onChangeField1(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, rippleDelay, sets 0x8 for the seek bar.
     */
    public final boolean onChangeField3(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, randomizeRipple, sets 0x80 for switchTwo and the enabled state of the radio buttons.
     */
    public final boolean onChangeField7(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, randomDelay, sets 0x10 for switchOne.
     */
    public final boolean onChangeField4(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 6, displayState as seen by radioSecond, sets 0x40.
     */
    public final boolean onChangeField6(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, displayState as seen by radioThird, sets 0x4.
     */
    public final boolean onChangeField2(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, the title, sets 0x1.
     */
    public final boolean onChangeField0(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field 8 (radioFirstState) marks bit 0x100.
     */
    public final boolean onChangeField8(int i)
    {
        if (i == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registration slot n reports its changes to onChangeFieldN.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // A true result makes the base class request a rebind; ids outside 0 to 8 return false.
        switch (localFieldId)
        {
            case 0: return onChangeField0(fieldId);
            case 1: return onChangeField1(fieldId);
            case 2: return onChangeField2(fieldId);
            case 3: return onChangeField3(fieldId);
            case 4: return onChangeField4(fieldId);
            case 5: return onChangeField5(fieldId);
            case 6: return onChangeField6(fieldId);
            case 7: return onChangeField7(fieldId);
            case 8: return onChangeField8(fieldId);
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Right after construction this is true because of the 0x400 listener bit, until the
            // first pass clears it.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        // Replaces the pending flags instead of adding to them. Since 0x200 is in every value
        // mask, the next pass recomputes every value and re-registers every LiveData slot.
        synchronized (this)
        {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * The model is set through the viewModel field; there are no binding variables.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        return false;
    }
}
