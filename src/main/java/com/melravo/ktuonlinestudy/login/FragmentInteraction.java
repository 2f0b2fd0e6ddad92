/*
 * Callback a BaseFragment host implements; fragments send it a Bundle.
 */
package com.melravo.ktuonlinestudy.login;

import android.os.Bundle;

public interface FragmentInteraction {
    void changeFragment(Bundle bundle);
}
