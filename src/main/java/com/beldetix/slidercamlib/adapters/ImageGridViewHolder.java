/*
 * Caches a row's GridImageView; stored as the row's tag.
 */
package com.beldetix.slidercamlib.adapters;

import com.beldetix.slidercamlib.components.GridImageView;

class ImageGridViewHolder {
    GridImageView imageView;
}
