/*
 * Flat, public-field copy of an EventType for the Firebase Realtime Database, filled by fromModel
 * and turned back into a model by toModel. Each field maps to one EventType property, except the
 * image. The image is nested as an EventTypeImageFirebase and converted through that class's own
 * fromModel and toModel. @ThrowOnExtraProperties makes reading fail on any stored property that
 * has no field here.
 */
package com.galnorio.ebobirthday.model.firebase;

import com.galnorio.ebobirthday.model.EventType;
import com.google.firebase.database.ThrowOnExtraProperties;

@ThrowOnExtraProperties
public class EventTypeFirebase {
    /**
     * Also the number in the "ET<id>" key that BirthdayStoreFirebase writes under.
     */
    public int id;
    public String name;

    public String smsTemplate;
    public String mailSubjectTemplate;
    public String mailBodyTemplate;

    public String csvKeyword;
    public String csvDateFormat;
    /**
     * toModel calls toModel on this without a null check, so a stored event type must include an
     * image or conversion throws NullPointerException.
     */
    public EventTypeImageFirebase eventTypeImage;

    public String contactKeyword;
    public String contactDateFormat;
    /**
     * Primitive, so a record stored without this property reads as false.
     */
    public boolean isNormallyHidden;

    public static EventTypeFirebase fromModel(EventType eventType) {
        EventTypeFirebase eventTypeFirebase = new EventTypeFirebase();
        eventTypeFirebase.id = eventType.getId();
        eventTypeFirebase.name = eventType.getName();
        eventTypeFirebase.smsTemplate = eventType.getSmsTemplate();
        eventTypeFirebase.mailSubjectTemplate = eventType.getMailSubjectTemplate();
        eventTypeFirebase.mailBodyTemplate = eventType.getMailBodyTemplate();
        eventTypeFirebase.csvKeyword = eventType.getCsvKeyword();
        eventTypeFirebase.csvDateFormat = eventType.getCsvDateFormat();
        eventTypeFirebase.eventTypeImage =
                EventTypeImageFirebase.fromModel(eventType.getEventTypeImage());
        eventTypeFirebase.contactKeyword = eventType.getContactKeyword();
        eventTypeFirebase.contactDateFormat = eventType.getContactDateFormat();
        eventTypeFirebase.isNormallyHidden = eventType.getIsNormallyHidden();

        return eventTypeFirebase;
    }

    public EventType toModel() {
        return
                EventType.builder()
                        .setId(id)
                        .setName(name)
                        .setSmsTemplate(smsTemplate)
                        .setMailSubjectTemplate(mailSubjectTemplate)
                        .setMailBodyTemplate(mailBodyTemplate)
                        .setCsvKeyword(csvKeyword)
                        .setCsvDateFormat(csvDateFormat)
                        .setEventTypeImage(eventTypeImage.toModel())
                        .setContactKeyword(contactKeyword)
                        .setContactDateFormat(contactDateFormat)
                        .setIsNormallyHidden(isNormallyHidden)
                        .build();
    }
}
