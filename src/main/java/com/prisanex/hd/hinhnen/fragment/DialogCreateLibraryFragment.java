package com.prisanex.hd.hinhnen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.FragmentCreateLibraryBinding;
import app.entity.LibraryData;
import app.util.DebouncedClickListener;
import app.util.StringUtils;

import com.prisanex.hd.hinhnen.R;

/**
 * A dialog that collects a library name and returns a LibraryData through LibraryCallback.
 */
public class DialogCreateLibraryFragment extends DialogFragment {

    private String imageId;
    private String thumbUrl;
    private LibraryData library;
    private LibraryCallback listener;
    FragmentCreateLibraryBinding binding;

    /**
     * Interface definition for a callback to be notified of the library dialog result.
     */
    public interface LibraryCallback {
        /**
         * Called when the user confirms the creation of the library.
         *
         * @param data the {@link LibraryData} containing the created library's information
         */
        void onConfirm(LibraryData data);

        /**
         * Called when the user cancels the library creation dialog.
         */
        void onCancel();
    }

    /**
     * Sets the listener to be notified of user actions within this dialog.
     *
     * @param callback the callback implementation
     */
    void setListener(LibraryCallback callback) {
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
        binding = FragmentCreateLibraryBinding.inflate(inflater, container, false);

        // Xử lý Library Data
        if (library == null) {
            library = new LibraryData();
        }
        // The package URL and thumbnail are set every time the view is created, so they are present
        // even when no name is entered.
        library.packageUrl = StringUtils.getInstance().getPackageUrl(getContext());
        library.imagePath = thumbUrl;

        bindListeners();
        return binding.getRoot();
    }

    /**
     * Attaches click listeners to the cancel and confirm buttons.
     */
    private void bindListeners() {
        if (binding == null) return;

        binding.btnCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                cancel();
            }
        });

        binding.btnCreate.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                saveLibrary();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Closes the dialog and passes the {@link LibraryData} to the listener. When a name was
     * entered, it is stored together with an id derived from the hashes of the image id,
     * package url, entered name and thumbnail url.
     */
    void saveLibrary() {
        if (getActivity() == null || getActivity().isFinishing() || library == null) {
            return;
        }

        // Nothing happens, and the dialog stays open, until setImageInfo has supplied a
        // non-blank image id and thumbnail url.
        if (!StringUtils.getInstance().isNotBlank(imageId) || !StringUtils.getInstance().isNotBlank(thumbUrl)) {
            return;
        }

        if (listener == null) {
            return;
        }

        // Close dialog
        if (getDialog() != null && getDialog().isShowing()) {
            // The dialog is closed before the input is read. The binding can become null after
            // this, and the early return below then skips onConfirm.
            dismiss();
        }

        if (binding == null) return;

        if (binding.edtName.getText() != null && StringUtils.getInstance().isNotBlank(binding.edtName.getText().toString())) {
            String tempName = binding.edtName.getText().toString().trim();
            String packageUrl = StringUtils.getInstance().getPackageUrl(getContext());
            // The id is the four decimal hash values joined as text. For example, hashes 12, -5, 7
            // and 3 give "12-573". Different inputs can therefore produce the same id.
            String id = "" + imageId.hashCode() + packageUrl.hashCode() + tempName.hashCode() + thumbUrl.hashCode();

            library.name = tempName;
            library.id = id;
        }
        listener.onConfirm(library);
    }

    /**
     * Sets the image to be stored and starts a new library.
     *
     * @param imageId  the id of the image
     * @param thumbUrl the thumbnail url of the image, also the library's cover
     */
    void setImageInfo(String imageId, String thumbUrl) {
        // Blank input is ignored, and any earlier image and library are kept.
        if (StringUtils.getInstance().isNotBlank(thumbUrl) && StringUtils.getInstance().isNotBlank(imageId)) {
            this.imageId = imageId;
            this.thumbUrl = thumbUrl;
            // A fresh LibraryData is created, so results from a previous use of the dialog do not
            // carry over.
            library = new LibraryData();
        }
    }

    /**
     * Dismisses the dialog and notifies the listener that the user cancelled.
     */
    void cancel() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (listener != null) {
            listener.onCancel();
        }

        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }
}
