// Stand-in for the colour picker library's listener, written for this app.
package com.flask.colorpicker;

// told when the finger is lifted from the colour wheel
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
