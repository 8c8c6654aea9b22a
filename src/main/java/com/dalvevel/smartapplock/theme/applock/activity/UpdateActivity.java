package com.dalvevel.smartapplock.theme.applock.activity;

/**
 * Shell: written out by its own issue.
 */
public class UpdateActivity extends BaseActivity {
}
