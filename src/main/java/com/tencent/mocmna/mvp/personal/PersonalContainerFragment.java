/*
 * Container fragment that hosts one PersonalFragment as a child and shows the main activity's
 * title bar while the container is visible. onCreateView finds or adds the child under
 * PersonalFragment.TAG. The hidden flag, kept by onHiddenChanged, decides whether onResume shows
 * the title bar.
 */
package com.tencent.mocmna.mvp.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mocmna.activity.MainActivity;

import unnamed.R;

public class PersonalContainerFragment extends Fragment {
    /**
     * Null until onCreateView runs; a restored child is reused, otherwise a fresh one is added.
     */
    public PersonalFragment personalFragment;
    /**
     * Holds the last onHiddenChanged value. It starts false, so a newly resumed container shows
     * the title bar.
     */
    private boolean hidden = false;

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.personal_container, container, false);
        // Looking up the tag first avoids adding a second PersonalFragment when the child manager
        // has already restored one, for example after the fragment is recreated.
        Fragment existing = getChildFragmentManager().findFragmentByTag(PersonalFragment.TAG);
        if (existing instanceof PersonalFragment) {
            this.personalFragment = (PersonalFragment) existing;
        } else {
            this.personalFragment = new PersonalFragment();
            getChildFragmentManager().beginTransaction().add(R.id.personal_content, this.personalFragment, PersonalFragment.TAG).show(this.personalFragment).commit();
        }
        return root;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        // getActivity() returns null once the fragment is detached, so this check skips the call
        // in that case. The cast assumes the host is MainActivity.
        if (!this.hidden && ((MainActivity) getActivity()) != null) {
            ((MainActivity) getActivity()).showTitleBar(true);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden && ((MainActivity) getActivity()) != null) {
            ((MainActivity) getActivity()).showTitleBar(true);
        }
    }

    public PersonalFragment getPersonalFragment() {
        return this.personalFragment;
    }
}
