/*
 * Raises the fragment's orientationChanged flag when the azimuth has moved at least 20 degrees
 * from the last recorded heading, and then records the new heading.
 */
package com.tencent.mocmna.camera;

import unnamed.Logger;

class FragmentOrientationListener implements OrientationManager.OrientationListener {

    final Camera2BasicFragment fragment;

    FragmentOrientationListener(Camera2BasicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOrientationChanged(int azimuthDegrees) {
        // Smaller moves leave lastOrientation unchanged, so drift adds up: starting from 100, a
        // reading of 115 is ignored but 125 sets the flag and stores 125. Crossing north from 355
        // to 5 counts as a move of 350.
        if (Math.abs(azimuthDegrees - fragment.lastOrientation) >= 20) {
            Logger.logWarn( "onOrientationChanged value:" + azimuthDegrees + ",delt:" + Math.abs(azimuthDegrees - fragment.lastOrientation));
            fragment.orientationChanged = true;
            fragment.lastOrientation = azimuthDegrees;
        }


    }
}
