/*
 * Holds a named category and its list of PIP images; it is Serializable so it can be put in a
 * fragment's argument Bundle.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PIPCategory implements Serializable{
    String name;
    ArrayList<PIPSubCategory> pipImages;

   public PIPCategory(String name,ArrayList<PIPSubCategory> pipImages){
        this.name = name;
        this.pipImages = pipImages;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in the category.
     */
    public ArrayList<PIPSubCategory> getPipImages() {
        return pipImages;
    }
}
