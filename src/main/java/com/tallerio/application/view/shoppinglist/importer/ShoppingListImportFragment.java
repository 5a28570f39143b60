/*
 * Runs one shopping-list import and reports its outcome to the host activity. onCreate starts the
 * import through a retained ShoppingListImportViewModel unless an import is already running. It
 * uses the host's repository when the host provides one and otherwise builds a
 * ShoppingListRepositoryImpl from the database and the injected prefs. The result arrives as an
 * Event: success and already-existing lists go to ImportCallback.onImported, and a failure shows a
 * dialog whose button calls onFinish.
 */
package com.tallerio.application.view.shoppinglist.importer;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallerio.application.R;
import com.tallerio.application.database.LeafletDatabase;
import com.cyvodex.ad.Event;
import androidx.annotation.NonNull;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyvodex.ad.LeafletApplication;
import androidx.annotation.Nullable;
import dagger.hilt.android.AndroidEntryPoint;
import com.cyvodex.ad.ShoppingListPrefs;
import com.cyvodex.ad.ShoppingListRepositoryImpl;
import com.cyvodex.ad.ShoppingListRepositoryProvider;
import javax.inject.Inject;

@AndroidEntryPoint
public class ShoppingListImportFragment extends ImportFragmentBase {
    private static final String argIdKey = "ARG_ID";
    private static final String readOnlyKey = "KEY_READ_ONLY";

    /**
     * Set only when the host activity implements ImportCallback; otherwise it stays null.
     */
    private ImportCallback listener;

    /**
     * Filled during attach by the base class's inject, so it is set by onCreate, where the
     * fallback repository needs it.
     */
    @Inject
    ShoppingListPrefs shoppingListPrefs;

    private ShoppingListImportViewModel createViewModel() {
        // Scoped to this fragment, so a recreated fragment gets the same instance and with it the
        // import already running.
        return new ViewModelProvider(this).get(ShoppingListImportViewModel.class);
    }

    public interface ImportCallback {
        void onImported(long id, boolean existedBeforeImport);

        void onFinish();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getActivity() != null && getActivity() instanceof ImportCallback) {
            listener = (ImportCallback) getActivity();
        }

    }

    /**
     * readOnly is a boxed Boolean that putBoolean unboxes, so passing null throws a
     * NullPointerException.
     */
    public static ShoppingListImportFragment newInstance(String shoppingListId, Boolean readOnly) {
        Bundle args = new Bundle();
        args.putString(argIdKey, shoppingListId);
        args.putBoolean(readOnlyKey, readOnly);

        ShoppingListImportFragment fragment = new ShoppingListImportFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the arguments set by newInstance.
        String shoppingListId = getArguments().getString(argIdKey);
        boolean isReadOnly = getArguments().getBoolean(readOnlyKey);

        ShoppingListImportViewModel viewModel = createViewModel();
        if (viewModel.isImportStarted()) {
            // Recreated with the retained ViewModel: the import started earlier delivers its result.
        } else if (requireActivity() instanceof ShoppingListRepositoryProvider) {
            viewModel.importShoppingList(shoppingListId,
                    ((ShoppingListRepositoryProvider) requireActivity()).getShoppingListRepository(), isReadOnly);
        } else {
            ShoppingListRepositoryImpl shoppingListRepository = new ShoppingListRepositoryImpl(
                LeafletDatabase.getInstance(LeafletApplication.getInstance()), shoppingListPrefs, null
            );
            viewModel.importShoppingList(shoppingListId, shoppingListRepository, isReadOnly);
        }

        // Registered after the import is started; on recreation the new fragment observes the same
        // view model's result.
        viewModel.getImportResult().observe(this,
            new Event.EventObserver<>(this::handleResult));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.y0, container, false);
    }


    private void onErrorDismissed(DialogInterface dialog, int which) {
        listener.onFinish();
    }

    private void notifyImported(long listId, boolean existedBeforeImport) {
        listener.onImported(listId, existedBeforeImport);
    }

    /**
     * The dialog's only button ends the import through onFinish, which finishes the host activity.
     */
    private void showErrorDialog() {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.vb)
                .setPositiveButton(R.string.Oa, (dialog, which) -> onErrorDismissed(dialog, which))
                .show();
    }

    /**
     * RESULT_OK reports existedBeforeImport as false and ALREADY_EXISTS reports it as true; any
     * other result type throws.
     */
    private void handleResult(ImportResult result) {
        switch (result.getResultType()) {
            case RESULT_OK:
                notifyImported(result.getShoppingListId(), false);
                break;
            case ALREADY_EXISTS:
                notifyImported(result.getShoppingListId(), true);
                break;
            case FAILURE:
                showErrorDialog();
                break;
            default:
                throw new IllegalArgumentException();
        }
    }
}
