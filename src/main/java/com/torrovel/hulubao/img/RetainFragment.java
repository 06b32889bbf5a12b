/*
 * A fragment with no view, found or added under the tag RetainFragment, that carries one arbitrary
 * object across activity recreation; ImageCache stores itself here through getInstance.
 */
package com.torrovel.hulubao.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class RetainFragment extends Fragment {
    private Object retainedObject;

    public static RetainFragment findOrCreate(FragmentManager fm) {
        RetainFragment fragment = (RetainFragment) fm.findFragmentByTag("RetainFragment");
        if (fragment == null) {
            fragment = new RetainFragment();
            // commit is queued rather than applied at once, but the new fragment is returned
            // straight away for the caller to use.
            fm.beginTransaction().add(fragment, "RetainFragment").commit();
        }
        return fragment;
    }

    public final Object getRetainedObject() {
        return retainedObject;
    }

    public final void setRetainedObject(Object object) {
        retainedObject = object;
    }

    public RetainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps retainedObject alive through configuration changes such as
        // rotation, instead of it being lost along with the fragment.
        setRetainInstance(true);
    }
}
