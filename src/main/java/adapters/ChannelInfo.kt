package adapters

import channels.MessageCodec

/** A message channel's name and codec. */
class ChannelInfo(val name: String, val codec: MessageCodec)
