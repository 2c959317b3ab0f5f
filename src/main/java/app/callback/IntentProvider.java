/*
 * Supplies an Android Intent on demand through one parameterless getter.
 */
package app.callback;

import android.content.Intent;

public interface IntentProvider {

    Intent getIntent();
}
