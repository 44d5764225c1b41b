/*
 * Stand-in for NotificationCompatJellybean of androidx.core, which is not public there: the action
 * and extras calls that RadioService makes for old platforms.
 */
package stubs.androidx.core.app;

import android.app.Notification;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import java.util.List;

public final class NotificationCompatJellybean {

    // Adds the action to the builder and returns the action's extras.
    public static Bundle writeActionAndGetExtras(Notification.Builder builder, NotificationCompat.Action action) {
        builder.addAction(action.icon, action.title, action.actionIntent);
        Bundle extras = action.getExtras() != null ? new Bundle(action.getExtras()) : new Bundle();
        // Unlike androidx.core, this stub puts no remote inputs into the returned extras.
        extras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
        return extras;
    }

    public static Bundle getBundleForAction(NotificationCompat.Action action) {
        Bundle bundle = new Bundle();
        bundle.putInt("icon", action.icon);
        bundle.putCharSequence("title", action.title);
        bundle.putParcelable("actionIntent", action.actionIntent);
        bundle.putBundle("extras", action.getExtras());
        bundle.putBoolean("showsUserInterface", action.getShowsUserInterface());
        bundle.putInt("semanticAction", action.getSemanticAction());
        return bundle;
    }

    // The non-null bundles by their index, or null when there is none.
    public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtrasList) {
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
