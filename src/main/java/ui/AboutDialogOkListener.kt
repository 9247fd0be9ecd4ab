package ui

import android.content.DialogInterface

// The about dialog's OK button
class AboutDialogOkListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
