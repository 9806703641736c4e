package com.meltara.stubs

/**
 * Stand-in for the stove vendor's web login (a sign-in service these machines can't reach): an
 * HTTPS server on 127.0.0.1:443 for /es/user. It checks the posted name and pass and answers with
 * the user's page, which holds the stove's address, or with the login form again. Runs point the
 * login's host name at this machine with -Djdk.net.hosts.file=stubs/hosts.
 */
class VendorLoginStandIn(
    private val user: String,
    private val pass: String,
    private val stoveAddress: String
) : StandInServer(443) {

    init {
        server.createContext("/es/user") { exchange ->
            val fields = fields(exchange)
            val page = if (fields["name"] == user && fields["pass"] == pass && fields["form_id"] == "user_login") {
                "<html><body><h1>$user</h1><p>Stove address: <b>$stoveAddress</b></p></body></html>"
            } else {
                "<html><body><form id=\"user-login\">Unknown user or key</form></body></html>"
            }
            reply(exchange, 200, page)
        }
        server.start()
    }
}
