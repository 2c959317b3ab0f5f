/*
 * Empty subclass; all behaviour is inherited from androidx FileProvider.
 */
package com.seltaza.partyboy.provider;

import androidx.core.content.FileProvider;

public class DownLoadFileProvider extends FileProvider {
}
