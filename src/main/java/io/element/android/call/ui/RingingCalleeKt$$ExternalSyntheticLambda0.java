/*
 * Single Function1 implementation whose invoke runs one of many small bodies, chosen by the class
 * id fixed at construction, over one stored string. Most bodies set semantics on a
 * SemanticsPropertyReceiver and return Unit. Cases 5, 15 and 21 instead return a Boolean match
 * result for a room id set, a room member or an emoji. Case 23 binds the string to a SQL
 * statement. The caller must pass an argument of the type its chosen case casts to, or the cast
 * throws ClassCastException.
 */
package io.element.android.call.ui;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import app.cash.sqldelight.driver.android.AndroidStatement;

import io.element.android.emojibasebindings.Emoji;
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState;
import io.element.android.libraries.architecture.merged.Trace;
import io.element.android.libraries.designsystem.bridge.SemanticsProperties;
import io.element.android.libraries.matrix.api.core.RoomId;
import io.element.android.libraries.matrix.api.room.RoomMember;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.collections.immutable.ImmutableList;

public final class RingingCalleeKt$$ExternalSyntheticLambda0 implements Function1 {
    /**
     * Fixed per instance: 0 to 28 pick the explicit cases, and any other value falls through to
     * the default branch.
     */
    public final int $r8$classId;
    /**
     * Shared input for every case: a description, a room id, a search query or a statement
     * parameter; cases 18 to 20 allow it to be null.
     */
    public final String value;

    public RingingCalleeKt$$ExternalSyntheticLambda0(String str, int i) {
        this.$r8$classId = i;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Despite the name, this holds the return value, which is Unit for the semantics cases and
        // a Boolean for the match cases.
        Object contentDescription;
        // Match result for cases 15 and 21; it stays false unless a match sets it.
        boolean z = false;
        // Each class id selects one of the merged lambda bodies.
        switch (this.$r8$classId) {
            case 0:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 1:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 2:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 3:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 4:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 5:
                // True only when the set holds a RoomId built from value; the set's own equality
                // does the lookup.
                contentDescription = Boolean.valueOf(((Set) obj).contains(new RoomId(this.value)));
                break;
            case 6:
                SemanticsPropertyReceiver headingReceiver = (SemanticsPropertyReceiver) obj;
                // Calling getClass throws NullPointerException on a null receiver before any
                // semantics are set; the result itself is discarded.
                headingReceiver.getClass();
                SemanticsPropertiesKt.heading(headingReceiver);
                SemanticsPropertiesKt.setContentDescription(headingReceiver, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 7:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 8:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 9:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 10:
                // Case 10 sets a fixed test tag, the description and a role on one receiver.
                SemanticsPropertyReceiver receiptsReceiver = (SemanticsPropertyReceiver) obj;
                receiptsReceiver.getClass();
                SemanticsPropertiesKt.setTestTag(receiptsReceiver, "message_read_receipts");
                SemanticsPropertiesKt.setContentDescription(receiptsReceiver, this.value);
                SemanticsProperties.setRole(receiptsReceiver, 0);
                contentDescription = Unit.INSTANCE;
                break;
            case 11:
                // Case 11 marks a heading that is also a live region before it sets the
                // description.
                SemanticsPropertyReceiver liveHeadingReceiver = (SemanticsPropertyReceiver) obj;
                liveHeadingReceiver.getClass();
                SemanticsPropertiesKt.heading(liveHeadingReceiver);
                SemanticsProperties.setLiveRegion(liveHeadingReceiver, 0);
                SemanticsPropertiesKt.setContentDescription(liveHeadingReceiver, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 12:
                SemanticsPropertyReceiver titleReceiver = (SemanticsPropertyReceiver) obj;
                titleReceiver.getClass();
                SemanticsPropertiesKt.heading(titleReceiver);
                SemanticsPropertiesKt.setContentDescription(titleReceiver, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 13:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 14:
                // Case 14 sets a state description rather than a content description, as the
                // default branch does.
                SemanticsPropertiesKt.setStateDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 15:
                RoomMemberWithIdentityState roomMemberWithIdentityState = (RoomMemberWithIdentityState) obj;
                roomMemberWithIdentityState.getClass();
                RoomMember roomMember = roomMemberWithIdentityState.roomMember;
                // Case 15 first searches the user id for value, ignoring case; the display name is
                // checked only when the id does not match. A null display name gives null here,
                // which Trace.orFalse turns into false. For example, a query of "ali" matches the
                // display name "Alice".
                if (!StringsKt.contains(roomMember.userId, this.value, true)) {
                    String displayName = roomMember.displayName;
                    if (Trace.orFalse(displayName != null ? Boolean.valueOf(StringsKt.contains(displayName,
                            this.value, true)) : null)) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                contentDescription = Boolean.valueOf(z);
                break;
            case 16:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                // Cases 16 and 17 also mark the node as focused after setting its description.
                SemanticsPropertiesKt.setFocused((SemanticsPropertyReceiver) obj, true);
                contentDescription = Unit.INSTANCE;
                break;
            case 17:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                SemanticsPropertiesKt.setFocused((SemanticsPropertyReceiver) obj, true);
                contentDescription = Unit.INSTANCE;
                break;
            case 18:
                SemanticsPropertyReceiver optionalReceiver = (SemanticsPropertyReceiver) obj;
                optionalReceiver.getClass();
                String optionalDescription = this.value;
                // With a null value, case 18 leaves the description unset; case 20 below behaves
                // the same way.
                if (optionalDescription != null) {
                    SemanticsPropertiesKt.setContentDescription(optionalReceiver, optionalDescription);
                }
                contentDescription = Unit.INSTANCE;
                break;
            case 19:
                SemanticsPropertyReceiver fallbackReceiver = (SemanticsPropertyReceiver) obj;
                fallbackReceiver.getClass();
                String fallbackDescription = this.value;
                // Unlike cases 18 and 20, case 19 always sets a description, putting an empty
                // string in place of null.
                if (fallbackDescription == null) {
                    fallbackDescription = "";
                }
                SemanticsPropertiesKt.setContentDescription(fallbackReceiver, fallbackDescription);
                contentDescription = Unit.INSTANCE;
                break;
            case 20:
                SemanticsPropertyReceiver nullableReceiver = (SemanticsPropertyReceiver) obj;
                nullableReceiver.getClass();
                String nullableDescription = this.value;
                if (nullableDescription != null) {
                    SemanticsPropertiesKt.setContentDescription(nullableReceiver, nullableDescription);
                }
                contentDescription = Unit.INSTANCE;
                break;
            case 21:
                Emoji emoji = (Emoji) obj;
                String query = this.value;
                // Case 21: a null tag list counts as empty, and each tag is tested as a
                // case-sensitive substring match, so a query of "smile" matches the tag "smiley"
                // but not "Smiley".
                Collection tags = emoji.tags;
                if (tags == null) {
                    tags = EmptyList.INSTANCE;
                }
                if (!tags.isEmpty()) {
                    Iterator iterator = tags.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        } else if (StringsKt.contains((String) iterator.next(), query, false)) {
                            z = true;
                            break;
                        }
                    }
                }
                // Shortcodes are only searched when no tag matched.
                if (!z) {
                    ImmutableList shortcodes = emoji.shortcodes;
                    if (!shortcodes.isEmpty()) {
                        for (Object shortcode : shortcodes) {
                            // Shortcodes use the same case-sensitive substring test as the tags,
                            // and the loop stops at the first hit.
                            if (StringsKt.contains((String) shortcode, query, false)) {
                                z = true;
                                break;
                            }
                        }
                    }
                }
                contentDescription = Boolean.valueOf(z);
                break;
            case 22:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj,
                        this.value);
                contentDescription = Unit.INSTANCE;
                break;
            // Case 23 binds value as a string parameter at index 0 of the statement and returns
            // Unit.
            case 23:
                ((AndroidStatement) obj).bindString(0, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 24:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 25:
                SemanticsPropertyReceiver traversalReceiver = (SemanticsPropertyReceiver) obj;
                traversalReceiver.getClass();
                SemanticsPropertiesKt.setContentDescription(traversalReceiver, this.value);
                // Case 25 makes the node a traversal group; its traversal index of 1.0 puts it
                // after siblings left at the default index of 0.
                SemanticsPropertiesKt.setTraversalGroup(traversalReceiver, true);
                SemanticsPropertiesKt.setTraversalIndex(traversalReceiver, 1.0f);
                contentDescription = Unit.INSTANCE;
                break;
            case 26:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 27:
                SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            case 28:
                SemanticsPropertyReceiver sectionReceiver = (SemanticsPropertyReceiver) obj;
                sectionReceiver.getClass();
                SemanticsPropertiesKt.heading(sectionReceiver);
                SemanticsPropertiesKt.setContentDescription(sectionReceiver, this.value);
                contentDescription = Unit.INSTANCE;
                break;
            default:
                // Any class id outside 0 to 28 lands here and sets a state description from value.
                SemanticsPropertiesKt.setStateDescription((SemanticsPropertyReceiver) obj, this.value);
                contentDescription = Unit.INSTANCE;
                break;
        }
        return contentDescription;
    }
}
