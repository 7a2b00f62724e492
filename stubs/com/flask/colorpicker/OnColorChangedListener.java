// Stand-in for the colour picker library's listener, written for this app.
package com.flask.colorpicker;

// told while the finger moves over the colour wheel
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
