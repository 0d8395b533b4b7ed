/*
 * Two kinds of attachment: an image or any other file.
 */
package com.norsatia.sportTeamApp.bean;

public enum AttachmentType {
    Image,
    File,
}
