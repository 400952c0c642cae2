// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served);
// it is not the real library, only the interface PermissionX's dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
