/*
 * An empty support-library Fragment that adds nothing to its base class.
 */
package com.cydador.login;

import android.support.v4.app.Fragment;

public class BindDeviceFragment extends Fragment {

}
