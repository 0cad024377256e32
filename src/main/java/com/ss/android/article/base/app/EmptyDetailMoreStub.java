/*
 * Empty class with no members.
 */
package com.ss.android.article.base.app;

class EmptyDetailMoreStub {}
