/*
 * Game activity that keeps CoreActivity's startup unchanged and adds only a shared static dialog
 * field.
 */
package games.afoli.ShootingFrenzy;

import android.app.Dialog;
import android.os.Bundle;

import games.core.CoreActivity;

public class MainActivity extends CoreActivity {

    public static Dialog loader_dialog;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
