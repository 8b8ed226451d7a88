/*
 * Holds one model name together with a flag that says whether it may be deleted; both fields are
 * set and read through plain accessors.
 */
package com.Beans;

public class AIModelBean {
    private String model;
    private boolean canDelete;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
