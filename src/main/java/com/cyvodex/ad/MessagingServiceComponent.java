package com.cyvodex.ad;

import com.tallerio.application.modules.messages.MessagingService;

/**
 * Member injection for MessagingService (Hilt's MessagingService_GeneratedInjector), implemented by the service
 * component.
 */
public interface MessagingServiceComponent {
    void injectMessagingService(MessagingService messagingService);
}
