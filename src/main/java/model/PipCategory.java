package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the PIP frame catalogue: its name (the tab title) and its frames.
 */
public class PipCategory implements Serializable {
    public String name;
    public ArrayList<PipImage> images;

    /**
     * Keeps the given list itself, not a copy, so the caller's later changes show here.
     */
    public PipCategory(String name, ArrayList<PipImage> images) {
        this.name = name;
        this.images = images;
    }
}
