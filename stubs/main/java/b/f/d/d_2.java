/*
 * Stand-in for the shrunk notification compat action, which no registry serves under this name:
 * the fields that RadioService reads when it turns an action into a Notification.Action.
 */
package b.f.d;

import android.app.PendingIntent;
import android.os.Bundle;

public class d_2 {
    public Bundle a;
    public g[] b;
    public boolean d;
    public int f;
    public int g;
    public CharSequence h;
    public PendingIntent i;
    public boolean showsUserInterface = true;

    public boolean a() {
        return showsUserInterface;
    }
}
