/*
 * Passes a selected row position from PersonalFragment, unchanged, to its presenter's
 * selectPvpInfo.
 */
package com.tencent.mocmna.mvp.personal;

class PersonalItemCallback implements PersonalFragment.ItemClickCallback {
    final PersonalFragment fragment;

    PersonalItemCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.tencent.mocmna.mvp.personal.PersonalFragment.ItemClickCallback
    public void onPvpInfoSelected(int position) {
        // When the fragment has no presenter, the selection is dropped without any message.
        if (this.fragment.hasPresenter()) {
            ((PersonalContract.PersonalPresenter) this.fragment.getPresenter()).selectPvpInfo(position);
        }
    }
}
