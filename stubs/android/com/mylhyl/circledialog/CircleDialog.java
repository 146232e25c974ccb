/*
 * Builds a plain system AlertDialog, not the library's own rounded card layout, so the View handed
 * to a listener is the AlertDialog's Button.
 */
package com.mylhyl.circledialog;

// A small replacement for com.mylhyl.circledialog.CircleDialog, which is not served here.
// The Builder shows its text with a positive and a negative button in an AlertDialog hosted by a
// DialogFragment.

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private CharSequence text;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;

        public Builder() {
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** The listener gets the pressed button; the dialog closes after it. */
        public Builder setPositive(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /** The listener gets the pressed button; the dialog closes after it. */
        public Builder setNegative(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public void show(FragmentManager manager) {
            DialogHost host = new DialogHost();
            host.builder = this;
            host.show(manager, "CircleDialog");
        }
    }

    /** Hosts the AlertDialog; a copy recreated by the system without its builder closes itself. */
    public static class DialogHost extends DialogFragment {
        Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
            if (builder == null) {
                return dialog.create();
            }
            dialog.setMessage(builder.text);
            if (builder.positiveText != null) {
                dialog.setPositiveButton(builder.positiveText, click(builder.positiveListener));
            }
            if (builder.negativeText != null) {
                dialog.setNegativeButton(builder.negativeText, click(builder.negativeListener));
            }
            return dialog.create();
        }

        private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
            return (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            };
        }
    }
}
