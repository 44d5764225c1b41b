/*
 * Stand-in for the shrunk notification compat helpers for old platforms, which no registry serves
 * under this name: the action and extras calls that RadioService makes.
 */
package b.f.d;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public final class f {

    // Adds the action to the builder and returns the action's extras.
    public static Bundle a(Notification.Builder builder, d_2 action) {
        builder.addAction(action.g, action.h, action.i);
        Bundle extras = action.a != null ? new Bundle(action.a) : new Bundle();
        extras.putBoolean("android.support.allowGeneratedReplies", action.d);
        return extras;
    }

    public static Bundle a(d_2 action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.g);
        bundle.putCharSequence("title", action.h);
        bundle.putParcelable("actionIntent", action.i);
        bundle.putBundle("extras", action.a);
        bundle.putBoolean("showsUserInterface", action.a());
        bundle.putInt("semanticAction", action.f);
        return bundle;
    }

    // The non-null bundles by their index, or null when there is none.
    public static SparseArray<Bundle> a(List<Bundle> actionExtrasList) {
        SparseArray<Bundle> actionExtrasMap = null;
        for (int i = 0; i < actionExtrasList.size(); i++) {
            Bundle actionExtras = actionExtrasList.get(i);
            if (actionExtras != null) {
                if (actionExtrasMap == null) {
                    actionExtrasMap = new SparseArray<>();
                }
                actionExtrasMap.put(i, actionExtras);
            }
        }
        return actionExtrasMap;
    }
}
