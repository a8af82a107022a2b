package com.drabetro.cloud.activities;

import com.drabetro.cloud.interact.DetailPicPreviewActivity;

/**
 * Pictures full screen ("photoList", opened at "index"; "appid" names where they come from), as
 * DetailPicPreviewActivity shows them.
 */
public class PicPreviewActivity extends DetailPicPreviewActivity {
}
