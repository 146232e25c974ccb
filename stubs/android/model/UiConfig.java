package model;

// A small replacement for the update library's model.UiConfig, which is not served here.
// This stand-in has one look (an AlertDialog); the ui type is kept as given.

public class UiConfig {
    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getUiType() {
        return uiType;
    }
}
