/*
 * Keeps one list row's three text views and icon together.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageRowHolder
{
  TextView detailView;
  TextView extraView;
  ImageView iconView;
  TextView labelView;
}
