package com.obrevik.base;

/**
 * Base of the sign-in screen.
 */
public abstract class BaseLoginActivity extends BaseActivity {
}
