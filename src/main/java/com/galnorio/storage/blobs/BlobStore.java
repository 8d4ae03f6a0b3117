/*
 * Declares blob storage operations keyed by blob name: uploads and downloads that hand back a
 * Result directly, and factory methods that return Jobs for downloading, uploading or deleting a
 * blob.
 */
package com.galnorio.storage.blobs;

import android.net.Uri;

import com.galnorio.ebocore.tasks.Job;
import com.galnorio.ebocore.tasks.Result;

import java.io.File;

public interface BlobStore {
    Result<Boolean> uploadFile(String blobName, byte[] data);

    Result<Boolean> uploadFile(String blobName, File file);

    Result<Boolean> downloadFile(String blobName, String localFile);

    Result<Boolean> downloadFile(String blobName, File downloadedFile);

    Job<Boolean> newDownloadFileJob(String blobName, Uri localFile);

    Job<Boolean> newDeleteFileJob(String blobName);

    Job<Boolean> newUploadFileJob(String blobName, Uri localFile);
}
