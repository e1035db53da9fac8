package com.zenrotor.sdkweb.view;

/**
 * The page that hosts JsBridge: told when the web page closes it, and gives its title bar.
 */
public interface WebUiHost {
    void onClose();

    TitleView getTitleView();
}
