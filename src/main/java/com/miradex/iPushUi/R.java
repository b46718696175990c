package com.miradex.iPushUi;

public final class R {
}
