package com.prisanex.hd.hinhnen.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.FragmentExitBinding;
import app.util.DebouncedClickListener;
import app.util.StringUtils;

import com.prisanex.hd.hinhnen.R;

import java.util.Locale;

/**
 * An exit-confirmation dialog with stay and exit buttons and a tappable rate link. Results are
 * sent to ExitListener.
 */
public class DialogExitFragment extends DialogFragment {

    private ExitListener listener;
    FragmentExitBinding binding;

    /**
     * Callback interface for the exit dialog user actions.
     */
    public interface ExitListener {
        /**
         * Called when the user taps the rate-us link in the dialog.
         */
        void onRateClicked();

        /**
         * Called when the user makes a choice in the exit dialog.
         *
         * @param exit {@code true} if the user chose to exit the app, {@code false} if they chose to stay
         */
        void onChoice(boolean exit);

        /**
         * Called when the dialog is dismissed.
         */
        void onDismissed();
    }

    /**
     * Sets the interaction listener for the dialog.
     *
     * @param callback callback to deliver exit/stay choices and dismissal events
     */
    void setListener(ExitListener callback) {
        listener = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.transparent_alertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentExitBinding.inflate(inflater, container, false);
        if (getDialog() != null) {
            // Touching outside the dialog does not close it, so the user has to choose stay or
            // exit. This does not stop the back button from closing it.
            getDialog().setCanceledOnTouchOutside(false);
        }
        setupViews();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismissed fires on every dismissal, whether a button was used or not. It therefore
        // runs in addition to onChoice.
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Initialises the dialog UI elements (note text and rate link).
     */
    private void setupViews() {
        setNoteText();
        setRateLink();
    }

    /**
     * Populates the rate-us hyperlink text and makes it clickable. Tapping the span
     * triggers {@link ExitListener#onRateClicked()}.
     */
    private void setRateLink() {
        String rateUsText = getString(R.string.str_rate_us);
        // The format string must contain the rate-us text, or no span is added and the message is
        // not clickable.
        String rateMessage = String.format(getString(R.string.str_please_leave_us_format_vv), rateUsText);
        SpannableString ss = new SpannableString(rateMessage);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onRateClicked();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The span covers only the first occurrence of the rate-us text within the message.
        if (StringUtils.getInstance().isNotBlank(rateUsText)
                && StringUtils.getInstance().isNotBlank(rateMessage)
                && rateMessage.contains(rateUsText)) {
            ss.setSpan(clickableSpan, rateMessage.indexOf(rateUsText), rateMessage.indexOf(rateUsText) + rateUsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (binding == null) return;

        binding.rateText.setText(ss);
        // The link needs LinkMovementMethod to receive taps. The transparent highlight hides the
        // press color.
        binding.rateText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.rateText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Attaches click listeners to the stay and exit buttons.
     */
    private void bindListeners() {
        if (binding == null) return;

        binding.btnStay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onStayChosen();
            }
        });

        binding.btnExit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onLeaveChosen();
            }
        });
    }

    /**
     * Formats the exit-note text into its label view.
     */
    private void setNoteText() {
        if (binding == null) return;
        String strYes = getString(R.string.str_yes);
        String noteText = getString(R.string.str_note_exit_format);
        String note = String.format(Locale.getDefault(), noteText, strYes);
        SpannableString ss = new SpannableString(note);

        binding.noteText.setText(ss);
        binding.noteText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.noteText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Notifies the listener that the user chose to stay in the app (do not exit).
     */
    void onStayChosen() {
        if (listener != null) {
            listener.onChoice(false);
        }
    }

    /**
     * Notifies the listener that the user chose to exit the app.
     */
    void onLeaveChosen() {
        if (listener != null) {
            listener.onChoice(true);
        }
    }
}
