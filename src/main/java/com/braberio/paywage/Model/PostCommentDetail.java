/*
 * Carries no fields; Gson ignores every JSON key when filling it.
 */
package com.braberio.paywage.Model;

public class PostCommentDetail {
}
