/*
 * A single callback that passes a clicked item's data as a Bundle.
 */
package com.melravo.ktuonlinestudy.util;

import android.os.Bundle;

public interface RecylerViewItemClick {
    void onItemClick(Bundle bundle);
}
