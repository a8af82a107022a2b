package com.drabetro.cloud.activities;

/**
 * The photo gallery of the five-style templates (TemplateManager.getTemplates 5 and above).
 */
public class DetailPicItemFiveActivity extends DetailPicItemActivity {
}
