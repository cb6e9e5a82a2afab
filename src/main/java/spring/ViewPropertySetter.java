/*
 * Applies one float value to a single TextView transform property, chosen once by the index fixed
 * at construction. Indexes 0 to 5 select Y, alpha, scale X, scale Y, rotation and rotation X.
 */
package spring;

import android.widget.TextView;

public final class ViewPropertySetter
{
    public final int propertyIndex;

    public ViewPropertySetter(int propertyIndex)
    {
        this.propertyIndex = propertyIndex;
    }

    public final void setPropertyValue(TextView view, float value)
    {
        switch(propertyIndex)
        {
            case 0:
                view.setY(value);
                return;
            case 1:
                view.setAlpha(value);
                return;
            case 2:
                view.setScaleX(value);
                return;
            case 3:
                view.setScaleY(value);
                return;
            case 4:
                view.setRotation(value);
                return;
            case 5:
                view.setRotationX(value);
                return;
            // Every other index, including negative ones, sets rotation Y.
            default:
                view.setRotationY(value);
                return;
        }
    }
}
