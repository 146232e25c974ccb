package com.obrevik.base.model;

import java.io.Serializable;

/**
 * Data of a verification-code reply. The callers read only the reply's code and msg.
 */
public class Codeer implements Serializable {
}
