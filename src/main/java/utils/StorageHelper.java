package utils;

import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * Tells a document tree of a removable volume from the others.
 */
public class StorageHelper {
    public static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    /**
     * True for a tree of the external storage provider whose volume is not the primary one, such
     * as "1234-ABCD:".
     */
    public boolean isSdCardTree(Uri tree) {
        if (!EXTERNAL_STORAGE_AUTHORITY.equals(tree.getAuthority())) {
            return false;
        }
        String documentId = DocumentsContract.getTreeDocumentId(tree);
        return !documentId.startsWith("primary");
    }
}
