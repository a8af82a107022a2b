package com.drabetro.cloud.cjy.home.views

import android.content.Context
import com.drabetro.cloud.views.HorizontalShortVideoView

/**
 * The short-video card of the home's video strip.
 */
class ShortViewView(context: Context) : HorizontalShortVideoView(context)
