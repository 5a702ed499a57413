/*
 * Fixed set of alert kinds the app handles, with NONE meaning no alert is active.
 */
package com.example.model

// 💡 Schéma ferme : les types d'alertes supportés par l'application
enum class AlertType {
    NONE, // Pas d'alerte active
    FROST, // Gelée / froid intense
    SIROCCO, // Vent sec chaud, chergui
    FLOOD, // Inondation, pluies intenses
    SANDSTORM // Tempête de sable
}
