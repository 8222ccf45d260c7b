/*
 * Empty base class that the leaderboard and performance fragments extend.
 */
package com.selterix.nepallicencequiz.ui.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

}
