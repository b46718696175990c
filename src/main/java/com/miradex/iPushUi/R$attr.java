package com.miradex.iPushUi;

/**
 * No attribute IDs are declared, so code cannot reference any here.
 */
public final class R$attr {
}
