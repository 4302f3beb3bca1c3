// Stand-in for EasyPermissions (pub.devrel.easypermissions), whose served versions need AndroidX: only the members this
// app calls.
package pub.devrel.easypermissions;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }
}
